SDCT 1
# Sample German-English base of the project's own plain format (read by stubs/.../NativeEngine).
# ENTRY lang headword, then POS, TR (translation, a link to that entry of the other language),
# EX (example and its translation), SEE (link to another entry of the same language), IMG, SOUND; BLOB name base64.
INFO	id=44454e31	major=deen	minor=sample	brand=0	publisher=Evrivo Sample	string3=Sample DE-EN	string4=A small German-English sample dictionary.	string5=Sample German-English Dictionary	string10=Sample data of the project	string11=Sample data of the project
LIST	DICTIONARY	deut	engl	German-English
LIST	DICTIONARY	engl	deut	English-German
LIST	FULL_SEARCH_TEXT	deut	engl	German-English full text
LIST	FULL_SEARCH_TEXT	engl	deut	English-German full text
ENTRY	deut	Haus
POS	noun, neuter
TR	house
TR	home
EX	Das Haus ist alt.	The house is old.
SEE	Garten
IMG	haus.png
SOUND	haus.wav
ENTRY	deut	Garten
POS	noun, masculine
TR	garden
EX	Im Garten steht ein Baum.	There is a tree in the garden.
SEE	Haus
ENTRY	deut	Baum
POS	noun, masculine
TR	tree
ENTRY	deut	Hund
POS	noun, masculine
TR	dog
EX	Der Hund schläft.	The dog is sleeping.
SEE	Katze
ENTRY	deut	Katze
POS	noun, feminine
TR	cat
SEE	Hund
ENTRY	deut	Buch
POS	noun, neuter
TR	book
EX	Ich lese ein Buch.	I am reading a book.
SEE	lesen
ENTRY	deut	Tisch
POS	noun, masculine
TR	table
SEE	Stuhl
ENTRY	deut	Stuhl
POS	noun, masculine
TR	chair
SEE	Tisch
ENTRY	deut	Wasser
POS	noun, neuter
TR	water
EX	Ein Glas Wasser, bitte.	A glass of water, please.
SEE	trinken
ENTRY	deut	Brot
POS	noun, neuter
TR	bread
SEE	essen
ENTRY	deut	Apfel
POS	noun, masculine
TR	apple
ENTRY	deut	Schule
POS	noun, feminine
TR	school
EX	Die Kinder gehen zur Schule.	The children go to school.
SEE	Kind
ENTRY	deut	Stadt
POS	noun, feminine
TR	town
TR	city
ENTRY	deut	Auto
POS	noun, neuter
TR	car
SEE	Zug
ENTRY	deut	Zug
POS	noun, masculine
TR	train
SEE	Auto
ENTRY	deut	Straße
POS	noun, feminine
TR	street
TR	road
SEE	Stadt
ENTRY	deut	Fenster
POS	noun, neuter
TR	window
SEE	Tür
ENTRY	deut	Tür
POS	noun, feminine
TR	door
SEE	Fenster
ENTRY	deut	Kind
POS	noun, neuter
TR	child
SEE	Schule
ENTRY	deut	Frau
POS	noun, feminine
TR	woman
TR	wife
SEE	Mann
ENTRY	deut	Mann
POS	noun, masculine
TR	man
TR	husband
SEE	Frau
ENTRY	deut	Freund
POS	noun, masculine
TR	friend
ENTRY	deut	Zeit
POS	noun, feminine
TR	time
EX	Ich habe keine Zeit.	I have no time.
ENTRY	deut	Tag
POS	noun, masculine
TR	day
EX	Guten Tag!	Good day!
SEE	Nacht
ENTRY	deut	Nacht
POS	noun, feminine
TR	night
EX	Gute Nacht!	Good night!
SEE	Tag
ENTRY	deut	gehen
POS	verb
TR	go
TR	walk
EX	Wir gehen nach Hause.	We are going home.
ENTRY	deut	sehen
POS	verb
TR	see
ENTRY	deut	essen
POS	verb
TR	eat
SEE	Brot
ENTRY	deut	trinken
POS	verb
TR	drink
SEE	Wasser
ENTRY	deut	lesen
POS	verb
TR	read
SEE	Buch
ENTRY	deut	schreiben
POS	verb
TR	write
SEE	lesen
ENTRY	deut	groß
POS	adjective
TR	big
TR	large
TR	tall
EX	Der Baum ist groß.	The tree is tall.
SEE	klein
ENTRY	deut	klein
POS	adjective
TR	small
TR	little
SEE	groß
ENTRY	deut	alt
POS	adjective
TR	old
SEE	neu
ENTRY	deut	neu
POS	adjective
TR	new
SEE	alt
ENTRY	deut	schön
POS	adjective
TR	beautiful
TR	nice
EX	Schönes Wetter heute!	Nice weather today!
ENTRY	deut	gut
POS	adjective
TR	good
ENTRY	engl	apple
POS	noun
TR	Apfel
ENTRY	engl	beautiful
POS	adjective
TR	schön
EX	Nice weather today!	Schönes Wetter heute!
ENTRY	engl	big
POS	adjective
TR	groß
EX	The tree is tall.	Der Baum ist groß.
SEE	large
ENTRY	engl	book
POS	noun
TR	Buch
EX	I am reading a book.	Ich lese ein Buch.
ENTRY	engl	bread
POS	noun
TR	Brot
ENTRY	engl	car
POS	noun
TR	Auto
ENTRY	engl	cat
POS	noun
TR	Katze
SEE	dog
ENTRY	engl	chair
POS	noun
TR	Stuhl
ENTRY	engl	child
POS	noun
TR	Kind
ENTRY	engl	city
POS	noun
TR	Stadt
SEE	town
ENTRY	engl	day
POS	noun
TR	Tag
EX	Good day!	Guten Tag!
ENTRY	engl	dog
POS	noun
TR	Hund
EX	The dog is sleeping.	Der Hund schläft.
SEE	cat
ENTRY	engl	door
POS	noun
TR	Tür
ENTRY	engl	drink
POS	verb
TR	trinken
ENTRY	engl	eat
POS	verb
TR	essen
ENTRY	engl	friend
POS	noun
TR	Freund
ENTRY	engl	garden
POS	noun
TR	Garten
EX	There is a tree in the garden.	Im Garten steht ein Baum.
ENTRY	engl	go
POS	verb
TR	gehen
EX	We are going home.	Wir gehen nach Hause.
ENTRY	engl	good
POS	adjective
TR	gut
ENTRY	engl	home
POS	noun
TR	Haus
SEE	house
ENTRY	engl	house
POS	noun
TR	Haus
EX	The house is old.	Das Haus ist alt.
SEE	home
ENTRY	engl	husband
POS	noun
TR	Mann
ENTRY	engl	large
POS	adjective
TR	groß
SEE	big
ENTRY	engl	little
POS	adjective
TR	klein
ENTRY	engl	man
POS	noun
TR	Mann
ENTRY	engl	new
POS	adjective
TR	neu
ENTRY	engl	nice
POS	adjective
TR	schön
ENTRY	engl	night
POS	noun
TR	Nacht
EX	Good night!	Gute Nacht!
ENTRY	engl	old
POS	adjective
TR	alt
ENTRY	engl	read
POS	verb
TR	lesen
ENTRY	engl	road
POS	noun
TR	Straße
ENTRY	engl	school
POS	noun
TR	Schule
EX	The children go to school.	Die Kinder gehen zur Schule.
ENTRY	engl	see
POS	verb
TR	sehen
ENTRY	engl	small
POS	adjective
TR	klein
ENTRY	engl	street
POS	noun
TR	Straße
ENTRY	engl	table
POS	noun
TR	Tisch
ENTRY	engl	tall
POS	adjective
TR	groß
ENTRY	engl	time
POS	noun
TR	Zeit
EX	I have no time.	Ich habe keine Zeit.
ENTRY	engl	town
POS	noun
TR	Stadt
SEE	city
ENTRY	engl	train
POS	noun
TR	Zug
ENTRY	engl	tree
POS	noun
TR	Baum
ENTRY	engl	walk
POS	verb
TR	gehen
ENTRY	engl	water
POS	noun
TR	Wasser
EX	A glass of water, please.	Ein Glas Wasser, bitte.
ENTRY	engl	wife
POS	noun
TR	Frau
ENTRY	engl	window
POS	noun
TR	Fenster
ENTRY	engl	woman
POS	noun
TR	Frau
ENTRY	engl	write
POS	verb
TR	schreiben
BLOB	haus.png	iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAIAAABvFaqvAAAAbUlEQVR4nO3PwQ2AIAyF4TeEQzCJ43hmRCZhDTXBEKilbagnQ/Mfmy8tTsOkENQdWJSSC6qKakkQUWRrCLGKYPGQoIwsBlIV1qKQUXlbmFaIBY/SWnAq1YJfKT0X5RSn615b0M+gY9/uFvQBdAHdzNFxHJFElgAAAABJRU5ErkJggg==
BLOB	haus.wav	UklGRuQSAABXQVZFZm10IBAAAAABAAEAQB8AAIA+AAACABAAZGF0YcASAAAAAJQK5xPdGqUezR5QG5sUdwv6AGP28OzA5avhLuFV5MHqrvMO/qYINxKeGf0d0B7+G90VKQ3oAlL4pu4J52HiO+G344vpBvIl/LYGehBKGDkdsx6MHAUXxw7MBEL6aPBo6DPjZ+E543LocvBH+sYEtA7iFlocdx76HBAYTxCjBjH8M/LZ6R/ks+Hb4nXn9e53+NkC5QxoFWEbHB5IHf4YwRFsCBv+BfRc6yXlHOKc4pbmj+219vEAEAvdE08apB13Hc8ZGxMmCgAA3fXu7ELmo+J94tTlQuwE9RH/NglEEicZDx2HHYIaWxTOC90Bt/eN7nXnRuN84jDlDutl8zf9WweeEOkXXxx5HRcbghVjDbEDk/k48L3oBOSa4qrk9ena8Wn7fwXuDpcWkxtMHY0bjRbkDnoFbvvt8Rjq3OTW4kPk9+hj8Kb5pgM2DTQVrxoBHeUbfRdQEDYHRv2p84TrzeUv4/vjFegD7/H30AF2C8ATshmZHB8cURilEeQIGf9r9f/s1eal49DjUOe67Uv2AACyCT4SnxgWHDocCBniEoEK5QAx94ju8+c25MPjp+aJ7Lf0OP7sB68Qdxd3GzgcoxkGFA0MqQL4+B3wJeni5NTjG+Zx6zTzePwkBhUPOxa/GhkcIBoRFYYNYwS/+rvxaeqm5QLkreV06sXxxPpeBHIN7hTuGd0bgBoBFuoOEQaE/GLzv+uD5kzkW+WQ6WzwHPmbAskLkBMGGYUbwxrXFjkQsgdF/g71JO1357HkJ+XI6Cjvg/fcABoKJBIHGBIb6RqRF3IRRAkAAL72l+6A6DLlD+Uc6Pvt+fUm/2gIqxD0FoUa8howGJMSxQqzAXH4FfCd6cvlFOWL5+bsgfR2/bUGKA/OFd4Z3xqzGJwTNAxeAyT6nvHM6n7mNeUW5+nrG/PR+wIFmw2WFCAZsRoaGYwUkQ39BNb7LvMM7EjnceW95gbryPE3+lIDBwxOE0sYZxplGWIV2Q6RBoX9xfRc7Sjox+WA5j3qi/Cr+KYBbgr4EWAXBBqUGR4WDBAWCC7/Yfa47h3pN+Zf5o7pY+8t9wAA0QiVEGEWhxmoGcAWKRGMCdAA//ch8CXqweZZ5vnoUe6/9WL+MgcnD08V8higGUcXLxLxCmoCnvmU8UDrYudt5n/oV+1j9Mz8kwWwDSwURRh+GbQXHRNFDPsDPPsP82vsGuic5iDodewZ80H79gMxDPoSghdCGQYY8xOFDYAF2PyQ9KXt5+jl5tvnrOvi8cL5XAKtCrkRqhbtGD0YsBSxDvgGb/4X9u3uyelH57Hn++rA8FH4xwAlCWsQvxV/GFoYUxXJD2IIAACg90DwvurA56LnZOq07+/2O/+aBxMPwRT6F10Y3hXKELwJiQEr+Z3xxOtR6Kzn5um97p31tf0PBrENshNeF0YYTxa2EQYLCgO2+gPz2+z46M/ngund7Vz0OfyGBEgMlBKtFhYYphaKEj0MgQQ+/G/0AO606QvoN+kV7S7zyfr/AtgKaBHnFc4X5BZHE2IN6wXD/eH1M++D6l/oBulk7BPyZfl8AWUJLxAOFW4XCRfrE3MOSAdD/1b3cfBl68ro7ujL6wzxD/gAAO8H7A4jFPgWFRd4FHAPlgi7AM34uvFY7Evp7uhL6xrwyPaM/ngGnw0oE2wWCRfsFFcQ1QksAkT6CvNb7eLpB+nj6j3vkvUg/QEFSwweEssV5BZIFSkRAwuTA7n7YvRt7o3qN+mT6nfubPS++40D8AoGERYVqBaMFeQRIAzvBCv9v/WL70vrf+lc6sftWfNo+h0CkQnhD08UVRa3FYgSKQ0+Bpn+H/e18Bvs3Ok86i7tWfIf+bIALwiyDncT7RXLFRYTIA6ABwAAgvjp8fzsT+o06qzsbPHk90//zAZ6DY4SbxXHFYwTAg+zCGAB5fkl8+zt1+pD6kLslPC59vT9agU6DJcR3hStFesT0A/XCbcCR/to9Orucutp6u7r0e+d9aL8CQT0CpIQORR8FTMUiBDqCgQEp/yw9fTvIOyl6rHrJO+T9Fr7qwKqCYIPgxM1FWQUKxHsC0UFAv799grx3uz36ozrjO6a8x/6UgFcCGcOvBLZFH8UuBHbDHoGWP9L+Cryre1c633rCe618vH4AAANB0MN5hFpFIMUMBK3DaEHpgCb+VLzi+7W64Trne3i8dH3tf6+BRcMARHmE3EUkRKADrkI7QHp+oH0d+9i7KDrR+0j8cD2c/1wBOUKDxBRE0oU3BI1D8IJKgM2/LX1bvAA7dLrBu158MD1O/wlA68JEg+rEg4UEhPVD7sKXQR//e72cfGv7Rjs3Ozj79D0DvvfAXUICg70Eb4TMRNhEKILhAXD/ij4ffJt7nLsx+xh7/Hz7fmdADoH+QwvEVoTPBPYEHcMngYAAGT5kvM5797sx+z07iXz2vhk//4F4gtbEOUSMhM6EToNqwc2AZ/6rfQT8F3t2+yd7mzy1fcy/sQExAp8D14SExOHEeoNqAhjAtn7zfX48OztBO1a7sXx3vYK/YwDoQmRDsYR4RLAEYcOlwmHAw/98vbo8YvuQO0r7jLx+PXs+1cCewicDR8RmxLkERAPdQqfBEH+Gfji8jrvju0R7rPwIvXZ+igBUwefDGoQRBL0EYUPQgusBW3/Qfnj8/bv7+0L7kfwXvTT+QAAKwaaC6gP2hHwEecP/gusBpEAafrr9L7wYe4Z7u/vqvPa+N/+BAWPCtkOYRHZETYQqAyeB64Bj/v49ZLx4u457qvvCfPv98f93wOACQAO1xCvEXAQQQ2BCMICs/wJ93Dyc+9s7nrvevIT97j8vQJuCB0NPxBzEZgQxg1VCcwD0v0c+FfzE/Cx7lzv/vFG9rT7oAFZBzMMmQ8mEawQOQ4aCsoE7f4x+Ub0v/AH71HvlPGK9bv6iQBFBkEL5g7IEK0Qmg7OCrwFAABG+jv1d/Ft71nvPfHe9M/5ef8wBUkKKA5aEJwQ6A5xC6IGDAFZ+zX2OvLi73Pv+PBD9PD4cf4eBE0JYA3eD3oQIw8EDHoHEAJq/DL3B/Nm8J7vxvC68yD4cv0PA04IjwxTD0YQTQ+FDEMICgN3/TP43fP38NrvpfBB8133ffwEAkwHtgu7DgIQZA/0DP4I+QOA/jT5ufSV8Sbwl/Da8qr2k/v+AEsG1goYDq4PaQ9TDaoJ3gSC/zb6nPU+8oHwmvCF8gf2tPoAAEkF8QlqDUwPXg+fDUUKtgV8ADf7g/bx8uvwrvBB8nP14vkJ/0oEBwmyDNsOQQ/aDdEKggZvATX8b/et82Px0/AO8u/0Hvka/k0DGwjxC10OFQ8EDkwLQAdaAjD9XPhy9OfxB/Ht8Xz0Zvg1/VUCLQcpC9MN2Q4eDrcL8Ac6Ayb+S/k99XbyS/Hc8Rn0vfdZ/GEBPgZbCj4Njg4mDhIMkggQBBf/OvoO9hHznPHc8cfzI/eJ+3QATwWICZ4MNQ4eDlwMJQnbBAAAKPvk9rXz/PHr8YXzl/bF+o7/YgSwCPYL0A0HDpYMqQmZBeIAE/y892L0aPIK8lPzG/YM+rD+eAPWB0ULXQ3gDcAMHgpLBrwB/PyY+Bb14PI48jHzrvVh+dr9kgL6Bo0K4AysDdkMgwrwBo0C4P10+dH1Y/N08iDzUPXD+A79sAEeBtAJWAxpDeQM2QqHB1QDvv5Q+pH28PO+8h3zAvUy+E381QBCBQ4JxgsZDd8MIAsRCBAEl/8s+1X3hvQU8ynzw/Sw95b7AABnBEgILAu9DMsMVwuMCMEEZwAF/Bz4JPV280Tzk/Q79+v6M/+QA4AHiwpVDKoMfwv6CGYFMQHb/OX4yfXj82zzcvTV9kz6bv68ArYG4wnjC3sMmQtYCf8F8QGt/a/5c/Za9KLzYPR+9rr5sv3sAesFNQlnCz8MowupCYsGqQJ5/nr6I/fa9OTzXPQ19jT5//wiASIFhAjiCvcLoAvrCQoHVgNA/0P71vdj9TL0ZvT69bv4V/xfAFoEzwdWCqMLjwseCnwH+QMAAAn8jPjz9Yv0fvTN9VD4uvuj/5QDGAfDCUULcgtECuEHkAS4AM38RPmJ9u70ovSu9fL3KPvv/tICXwYqCd0KRwtcCjgIHQVoAY39/fkl91r10/Sd9aL3ovpD/hUCpwWMCGwKEQtmCoEInQUQAkj+tfrF98/1D/Wa9V/3KPqg/V0B7wTqB/QJzwpkCr4IEQauAv3+bPto+Ev2VfWj9Sn3uvkH/asAOQRFB3QJgwpUCu0IeAZCA6z/IfwO+c72pvW49QH3WPl4/AAAhgOfBu4ILgo5Cg8J1AbLA1IA0/y1+Vf3APbZ9eX2BPn0+13/1gL4BWMIzwkSCiQJIgdKBPIAgf1c+uT3Y/YG9tb2u/h7+8H+KgJRBdQHaQngCS0JZAe+BIkBKv4D+3X4zfY89tP2f/gN+y/+hAGqBEEH+wikCSkJmgcmBRcCzf6o+wn5Pvd99t32UPir+qX95AAGBKwGhwhfCRsJwweCBZwCav9L/J/5tffH9vH2LfhU+iX9SgBkAxYGDggRCQEJ4QfTBRcDAADr/DX6Mfga9xD3FfgJ+q/8uP/GAn8FkAe6CNwI8gcYBogDjgCH/cz6sfh09zr3CvjK+UT8Lf8tAukEDgddCK4I+AdSBu4DFQEe/mL7NPnU9233CfiW+eP7q/6YAVQEigb5B3YI8weABkkEkwGw/vb7ufk7+Kn3FPht+Y37Mf4JAcADBAaQBzYI4weiBpoECAI8/4j8P/qm+O33KPhQ+UL7wf2BADADfQUiB+4Hyge6BuAEdALB/xb9xvoW+Tn4R/g++QH7Wv0AAKQC9gSwBp8HpgfHBhsF1gI9AKH9TfuK+Yv4b/g3+cz6/fyH/xwCcAQ8BkoHegfJBksFLgOzACb+0/v/+eP4n/g6+aH6qfwV/5kB6wPFBe8GRgfBBnAFfAMhAab+Vvx3+kD51/hH+YH6YPyr/hwBaQNNBY8GCgevBosFwAOGASH/1/zv+qL5F/ld+Wv6IfxL/qUA6gLVBCwGxwaVBpwF+gPiAZT/VP1n+wf6Xfl8+WD67fvz/TUAbwJdBMYFfgZyBqMFKgQ1AgAAzf3e+2/6qPmj+V76wvul/c3/+AHnA10FMAZHBqAFUAR/AmQAQf5U/Nj6+fnS+WX6oftg/Wz/hwFyA/ME3QUUBpQFbAS/AsEAsP7H/EL7TvoH+nX6ivsk/RP/GwEAA4gEhgXcBYAFfgT2AhYBGP84/a37p/pD+o76fPvy/MP+tgCSAh4ELAWdBWMFhwQjA2IBe/+k/Rf8AvuF+q76ePvK/Hv+VwAoArUD0ARZBT8FhwRHA6YB1v8M/n/8X/vL+tb6fPuq/Dz+AADCAU0DcwQQBRQFfgRiA+EBKABv/ub8vfsW+wT7ifuU/AX+sf9iAegCFATEBOMEbgRzAxICdQDM/kn9G/xj+zj7nvuH/Nj9aP8HAYYCtgN1BKwEVQR8AzsCuQAj/6r9ePy0+3L7uvuD/LT9KP+zACgCWQMjBHAENQR8A1sC9QB0/wb+1fwG/LD73fuH/Jj98f5mAM4B/gLRAy8EDwR0A3ICKAG+/13+L/1Z/PL7BvyS/IX9wf4gAHkBpAJ9A+wD4wNlA4ECUwEAAK/+h/2s/Df8Nfym/Hv9mv7i/yoBTgIqA6UDsQNOA4gCdgE7APv+3P3//H/8afzA/Hj9fP6r/+EA+wHYAl0DewMwA4YCkQFuAEH/Lf5R/cj8ovzh/H79Zf58/54ArQGHAhMDQQMMA3wCowGZAIH/ef6h/RL93vwI/Yv9V/5U/2IAYwE4AsgCAwPjAmwCrQG9ALn/wP7u/V39HP00/Z/9Uf41/y0AHwHsAX4CwwK0AlQCrwHYAOv/Af84/qf9Xv1l/br9U/4e/wAA4ACkATUCgQKBAjYCqQHrABMAPf9+/u/9oP2Z/dv9Xf4O/9r/qABgAe0BPgJLAhICnAH2ADYAcv/A/jb+5P3S/QL+bf4H/7z/dgAhAagB+wERAukBiAH6AFAAoP/9/nr+J/4M/i3+hP4H/6X/SwDnAGUBuAHVAbsBbgH2AGMAyP80/7v+av5J/l3+ov4P/5b/JwCyACYBdQGYAYkBTQHrAG4A6P9m//j+q/6H/pH+xf4e/4//CwCEAOsANQFZAVQBJwHYAHIAAACR/zD/6v7G/sj+7v4z/5D/9/9cALUA9wAbARwB/AC/AG0AEQC1/2T/J/8F/wH/G/9Q/5f/6v87AIUAvADcAOIAzACgAGIAGgDT/5L/YP9C/zz/Tf9y/6f/5P8hAFkAhQCfAKYAmQB7AE8AHADp/7r/lf9+/3j/gv+a/73/5v8PADQAUgBkAGoAYwBQADYAFwD4/9z/xv+4/7T/uf/H/9n/7/8DABYAJAAsAC4AKgAhABYACgAAAPf/8f/v//D/8//4//z///8=
END
